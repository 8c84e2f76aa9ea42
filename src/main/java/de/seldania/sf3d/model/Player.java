package de.seldania.sf3d.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {

    public enum Color {

        WHITE("White"),
        BLACK("Black");

        private String id;

        private Color(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    private String name;

    private Color color;

    private boolean human;

    /**
     * Creates a new player.
     *
     * @param color The player color.
     * @param name  The name of the player.
     * @param human Whether the player is a human.
     */
    public Player(Color color, String name, boolean human) {
        this.color = color;
        this.name = name;
        this.human = human;
    }

    public Player(JSONObject obj) throws JSONException {
        // valueOf needs the constant name, such as WHITE, which toJson writes. The getId value
        // would throw IllegalArgumentException here, as would any unknown name.
        this.color = Color.valueOf(obj.getString("color"));
        this.name = obj.getString("name");
        this.human = obj.getBoolean("human");
    }

    /**
     * Returns the name of this player.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns the color of the player's discs.
     */
    public Color getColor() {
        return color;
    }

    public boolean isHuman() {
        return human;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("name", name);
        // The enum's toString gives the constant name, so the constructor above can read it back.
        // A null color throws here.
        obj.put("color", color.toString());
        obj.put("human", human);
        return obj;
    }
}
