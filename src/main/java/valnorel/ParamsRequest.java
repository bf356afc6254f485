package valnorel;

import java.util.Map;

public class ParamsRequest extends BaseRequest {
    protected Map<String, String> params;

    @Override
    protected final Map<String, String> getParams() {
        return this.params;
    }

    protected ParamsRequest() {
        super(0, null, null, null);
    }
}
