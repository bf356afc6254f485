package valnorel;

/**
 * Call details; getLabel prints "name (number)", and a null name appears as "null".
 */
public class CallInfo {
    final VoipContextBase session;
    public int index;
    int flags;
    ProtocolType protocol;
    CallState state;
    int number;
    public String name;

    public CallInfo(VoipContextBase voipContext){
        session = voipContext;
    }



    public final String getLabel(){
        return name + " ("+ number +")";
    }
}
