/*
 * Exception type that only carries a message to its base class.
 */
package unnamed;

public final class PhenotypeException extends BaseException {

    public PhenotypeException(String message) {
        super(message);
    }
}
