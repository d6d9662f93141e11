package unnamed;

import com.google.gson.Gson;
import com.jalnezo.comm.widget.global.app.bean.mihoyo.GameRoleList;

/**
 * The game role chosen for a placement, "game_role" (the role as JSON); null when none is.
 */
public class RoleLoader {

    public static GameRoleList.Role load(ExtraBundle extras) {
        String json = extras.get("game_role", String.class, null);
        try {
            return json == null ? null : new Gson().fromJson(json, GameRoleList.Role.class);
        } catch (RuntimeException e) {
            Logger.e("game_role: " + e.getMessage());
            return null;
        }
    }
}
