/*
 * Concrete ParamsRequest with nothing added; its implicit public constructor exposes the protected
 * no-argument one.
 */
package valnorel;

public class DefaultParamsRequest extends ParamsRequest
{
}
