package unnamed;

/**
 * One sentence of the sentence service and where it is from.
 */
public class SentenceResp {
    public String hitokoto;
    public String from;
}
