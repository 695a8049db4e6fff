/*
 * Holds one offer read from a JSON object. Missing text fields stay null, and callers treat null
 * as "hide" or "nothing to open". The clicked flag is the only field that can change after
 * construction.
 */
package com.torbetia.sdk;

import org.json.JSONObject;

/**
 * Data model for {@link RecyclerView} items.
 */
class Offer {

    private final long offerId;
    private final String name;
    private final String instructions;
    private final String logo;
    private final String link;
    private final String amount;
    private final String category;
    private boolean clicked;

    Offer(JSONObject json) {
        // A missing id becomes -1, so under equals every offer without an id counts as equal to
        // every other one.
        offerId = json.optLong("id", -1);
        name = JsonUtils.optString(json, "name", null);
        instructions = JsonUtils.optString(json, "instructions", null);
        logo = JsonUtils.optString(json, "logo", null);
        link = JsonUtils.optString(json, "link", null);
        // The amount is kept as the text of a double: 5 becomes "5.0", and a missing amount
        // becomes "0.0".
        amount = String.valueOf(json.optDouble("amount", 0.0));
        category = JsonUtils.optString(json, "category", null);
        clicked = json.optBoolean("clicked", false);
    }

    String getName() {
        return name;
    }

    String getInstructions() {
        return instructions;
    }

    String getCategory() {
        return category;
    }

    String getLogo() {
        return logo;
    }

    String getLink() {
        return link;
    }

    String getAmount() {
        return amount;
    }

    boolean isClicked() {
        return clicked;
    }

    void markClicked() {
        clicked = true;
    }

    @Override
    public boolean equals(Object o) {
        // Offers are equal by id alone; any other object falls back to identity comparison.
        if (o != null && o instanceof Offer) {
            return ((Offer) o).offerId == offerId;
        }
        return super.equals(o);
    }
}
