package models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One downloadable form of the forms service's list: its name and the address it opens at.
 */
public class FormItem {
    private final String name;
    private final String url;

    public FormItem(JSONObject form) throws JSONException {
        name = form.getString("name");
        url = form.getString("url");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
