package unnamed;

import com.jalnezo.comm.widget.global.app.bean.mihoyo.GameRoleList;

/**
 * The role a game widget shows before the game server has answered with one: the role chosen in
 * the placement's settings.
 */
public class DefaultRole {

    public static GameRoleList.Role forRegion(ExtraBundle extras) {
        return RoleLoader.load(extras);
    }
}
