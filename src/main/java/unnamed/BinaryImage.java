/*
 * Immutable value describing a loaded binary image by base address, size, name and optional uuid,
 * with value-based equals, hashCode and toString.
 */
package unnamed;

public final class BinaryImage extends AttributeHost.Session.Event.Application.Execution.ImageInfo {
  public final long baseAddress;
  public final long size;
  public final String name;
  public final String uuid;

  public BinaryImage(long baseAddress, long size, String name, String uuid) {
    this.baseAddress = baseAddress;
    this.size = size;
    this.name = name;
    this.uuid = uuid;
  }

  @Override
  public long getBaseAddress() {
    return baseAddress;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public long getSize() {
    return size;
  }

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any ImageInfo and compares through its getters, so it matches other
    // implementations holding the same values; name must be non-null here, while uuid may be null
    // on either side.
    if (o instanceof AttributeHost.Session.Event.Application.Execution.ImageInfo) {
      AttributeHost.Session.Event.Application.Execution.ImageInfo that = (AttributeHost.Session.Event.Application.Execution.ImageInfo) o;
      return this.baseAddress == that.getBaseAddress()
           && this.size == that.getSize()
           && this.name.equals(that.getName())
           && (this.uuid == null ? that.getUuid() == null : this.uuid.equals(that.getUuid()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplying by 1000003 before each XOR mixes the fields in order, so swapping two field
    // values usually changes the hash.
    int h = 1;
    h *= 1000003;
    // Each long is folded by XOR with its upper 32 bits, and the compound assignment keeps only
    // the low 32 bits; e.g. 0x100000002 folds to 3 before mixing.
    h ^= (baseAddress >>> 32) ^ baseAddress;
    h *= 1000003;
    h ^= (size >>> 32) ^ size;
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= (uuid == null) ? 0 : uuid.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "BinaryImage{"
         + "baseAddress=" + baseAddress + ", "
         + "size=" + size + ", "
         + "name=" + name + ", "
         + "uuid=" + uuid
        + "}";
  }

}
