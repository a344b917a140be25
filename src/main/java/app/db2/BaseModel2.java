/*
 * Base model holding a numeric id plus creation and update timestamps as strings, exposed through
 * plain getters and setters and marked Serializable.
 */
package app.db2;

import java.io.Serializable;

public class BaseModel2 implements Serializable {
    protected long id;
    /**
     * The timestamps are transient, so Java serialization skips them and they come back null after
     * deserializing, while id is kept.
     */
    protected transient String createdAt;
    protected transient String updatedAt;

    public String getCreatedAt() {
        return this.createdAt;
    }

    public long getId() {
        return this.id;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
