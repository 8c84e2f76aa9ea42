package de.seldania.sf3d.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One cell of the 4x4x4 board. The y axis is the stacking axis; value rates the cell for the
 * computer (7 for corners and the inner block, 4 for the rest).
 */
public class Field implements Comparable<Field> {

    private int x;

    private int y;

    private int z;

    private int value;

    /**
     * The player whose bead lies here, or null while the cell is empty. The very instance given is
     * kept, since lines are found by comparing players with ==.
     */
    private Player player;

    public Field(int x, int y, int z, int value) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.value = value;
    }

    public Field(JSONObject obj) throws JSONException {
        this.x = obj.getInt("x");
        this.y = obj.getInt("y");
        this.z = obj.getInt("z");
        this.value = obj.getInt("value");
        // An empty cell is written without a player.
        if (obj.has("player")) {
            this.player = new Player(obj.getJSONObject("player"));
        }
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public int getValue() {
        return value;
    }

    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    /**
     * Higher values come first, so a sorted list starts with the most valuable cells.
     */
    @Override
    public int compareTo(Field other) {
        return other.value - value;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("x", x);
        obj.put("y", y);
        obj.put("z", z);
        obj.put("value", value);
        if (player != null) {
            obj.put("player", player.toJson());
        }
        return obj;
    }
}
