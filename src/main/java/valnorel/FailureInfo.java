package valnorel;

/**
 * VoipContext's name for the registration failure it hands to AccountConfig (RegistrationInfo).
 */
public class FailureInfo extends RegistrationInfo {
}
