package classes;

/**
 * A state or province for the address spinners: the server's StateID as code and its name.
 */
public class State {

    private String code;
    private String name;

    public State(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
