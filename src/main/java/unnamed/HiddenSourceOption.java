package unnamed;

/**
 * The hot-list sources hidden by the user, "hidden_source": bit 0 weibo, 1 douyin, 2 baidu,
 * 3 zhihu, 4 bili.
 */
public class HiddenSourceOption {

    public static int get(ExtraBundle extras) {
        return extras.get("hidden_source", Integer.class, 0);
    }
}
