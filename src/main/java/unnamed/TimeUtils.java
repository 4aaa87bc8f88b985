package unnamed;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/** Utility class for getting the current time in a variety of formats.
 *
 */
public final class TimeUtils {

    public static TimeUtils instance;

    /** The number of seconds in an hour. */
    public static final long HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1);
    /**
     * Matches the whole input only: "A" then exactly 38 word characters or hyphens, 39 characters
     * in all.
     */
    public static final Pattern ADDRESS_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");

    public final Preferences preferences;

    /** Get the current instance of this utility class.
     *
     * @return The current instance of this utility class
     */
    public static TimeUtils getInstance() {
        if (Preferences.instance == null) {
            Preferences.instance = new Preferences();
        }
        final Preferences preferences = Preferences.instance;
        if (instance == null) {
            instance = new TimeUtils(preferences);
        }
        return instance;
    }

    /** Constructs an instance of this utility class. */
    public TimeUtils(Preferences preferences) {
        this.preferences = preferences;
    }

    /** Get the current time in milliseconds since the UNIX epoch.
     *
     * @return The current time in milliseconds
     */
    public long nowMillis() {
        // Throws NullPointerException if constructed with null preferences, though preferences is
        // not otherwise used.
        Objects.requireNonNull(preferences);
        return System.currentTimeMillis();
    }

    /** Get the current time in seconds since the UNIX epoch.
     *
     * @return The current time in seconds
     */
    public long nowSeconds() {
        // Truncates, so 1999 ms gives 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(nowMillis());
    }

}
