/*
 * Immutable key/value attribute whose equality and hash depend only on key and value, and which
 * equals any Attribute with the same pair; the builder argument is ignored.
 */
package unnamed;

public final class CustomAttribute extends AttributeHost.Attribute {
    public final String key;
    public final String value;

    public CustomAttribute(String key, String value, CustomAttributeBuilder builder) {
        this.key = key;
        this.value = value;
    }

    @Override
    public String getKey() {
        return this.key;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AttributeHost.Attribute)) {
            return false;
        }
        AttributeHost.Attribute attribute = (AttributeHost.Attribute) obj;
        return this.key.equals(attribute.getKey()) && this.value.equals(attribute.getValue());
    }

    @Override
    public int hashCode() {
        // Mixes the key and value hashes with the constant 1000003, so equal pairs always hash
        // alike.
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ this.value.hashCode();
    }

    @Override
    public String toString() {
        return StringUtils.finishString(StringUtils.newBuilder("CustomAttribute{key=").append(this.key).append(", value="), this.value, "}");
    }
}
