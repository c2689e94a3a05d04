/*
 * Turns the server's reply JSON into a ConsentResponse holding the form's show flag, the form URL
 * and the consent. Each field stays null when its key is absent, so a missing "show" can be told
 * apart from false. These fields are set directly on the builder's entity and not in its values
 * map.
 */
package app.consent;

import com.explorestack.consent.Consent;

import org.json.JSONObject;

public final class ConsentResponse extends JsonEntity {
    public Consent consent;
    public String formUrl;
    public Boolean showForm;

    public static ConsentResponse fromJson(JSONObject json) {
        ConsentResponseBuilder consentResponseBuilder = new ConsentResponseBuilder((byte) 0);
        JSONObject form = json.optJSONObject("form");
        if (form != null) {
            // optBoolean accepts true, false and the strings "true" and "false"; any other value,
            // such as 1, gives false.
            if (form.has("show")) {
                consentResponseBuilder.prepareEntity();
                ((ConsentResponse) consentResponseBuilder.entity).showForm = Boolean.valueOf(form.optBoolean("show"));
            }
            if (form.has("url")) {
                consentResponseBuilder.prepareEntity();
                ((ConsentResponse) consentResponseBuilder.entity).formUrl = form.optString("url");
            }
        }
        JSONObject consentJson = json.optJSONObject("consent");
        // The key must hold a JSON object; a string or other value under "consent" leaves the
        // consent null.
        if (consentJson != null) {
            consentResponseBuilder.prepareEntity();
            ((ConsentResponse) consentResponseBuilder.entity).consent = Consent.fromJson(consentJson);
        }
        // build always returns an entity, even when the JSON had neither key, in which case every
        // field is null.
        return (ConsentResponse) consentResponseBuilder.build();
    }

    static final class ConsentResponseBuilder extends EntityBuilder {
        private ConsentResponseBuilder() {
        }

        ConsentResponseBuilder(byte b) {
            this();
        }

        @Override
        protected final JsonEntity createEntity() {
            return new ConsentResponse((byte) 0);
        }
    }

    private ConsentResponse() {
    }

    ConsentResponse(byte b) {
        this();
    }

}
