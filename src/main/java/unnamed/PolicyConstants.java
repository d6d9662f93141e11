package unnamed;

public class PolicyConstants {
    public static final String TITLE = "隐私政策";
}
