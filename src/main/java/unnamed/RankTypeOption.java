package unnamed;

/**
 * How the usage widget ranks apps, "rank_type": 0 by launches today, 1 by time used today, other
 * values by name.
 */
public class RankTypeOption {

    public static int getRankType(ExtraBundle extras) {
        return extras.get("rank_type", Integer.class, 1);
    }
}
