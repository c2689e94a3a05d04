/*
 * Base for map-backed JSON objects, with a builder that creates an entity lazily on its first
 * write, collects key-value pairs, and hands the entity over on build. build clears the builder so
 * its next use starts a fresh entity.
 */
package app.consent;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsonEntity {
    /**
     * A later put with the same key replaces the earlier value.
     */
    protected Map values = new HashMap();

    protected JsonEntity() {
    }

    public static abstract class EntityBuilder {
        public JsonEntity entity;

        protected EntityBuilder() {
        }

        protected abstract JsonEntity createEntity();

        /**
         * Shared by every setter, so setters can be called in any order without creating a second
         * entity.
         */
        public void prepareEntity() {
            if (this.entity == null) {
                this.entity = createEntity();
            }
        }

        protected EntityBuilder setEntity(String key, Object value) {
            prepareEntity();
            this.entity.values.put(key, value);
            return this;
        }

        protected EntityBuilder putAll(Map meta) {
            prepareEntity();
            this.entity.values.putAll(meta);
            return this;
        }

        /**
         * The finally block clears the builder after the entity is returned. Calling build on an
         * unused builder gives an empty entity.
         */
        public JsonEntity build() {
            try {
                prepareEntity();
                return this.entity;
            } finally {
                this.entity = null;
            }
        }
    }

    static EntityBuilder newBuilder() {
        // Produces a plain JsonEntity and is used to build nested objects such as "app" and
        // "device".
        return new EntityBuilder() {
            @Override
            protected final JsonEntity createEntity() {
                return new JsonEntity();
            }
        };
    }

    @NonNull
    public JSONObject toJSONObject() {
        return new JSONObject(this.values);
    }
}
