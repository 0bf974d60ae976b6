package app.grass;

import java.time.LocalDateTime;
import java.time.Month;

/**
 * Holiday touch grass challenges, selected by index:
 *
 * 0 — New Year's Day (Jan 1) — "Touch grass on New Year's Day"
 * 1 — Valentine's Day (Feb 14) — "Touch grass on Valentine's Day"
 * 2 — Christmas Day (Dec 25) — "Touch grass on Christmas Day"
 * 3 — 420 (Apr 20) — "Touch grass on 420"
 */
public final class TouchGrassDay {
    /**
     * The index as passed; it is not range-checked, so values outside 0 to 3 are kept as given.
     */
    public final int holiday;
    public final String tag;
    public final int delay;
    public final String title;
    public final String message;
    public final int points;

    /**
     * Indexes 1, 2 and 3 pick their own holiday; every other value, including 0 and negatives,
     * gets the New Year's Day tag, title and message. All four set delay 0 and points 5.
     */
    public TouchGrassDay(int holiday) {
        this.holiday = holiday;
        switch (holiday) {
            case 1:
                this.tag = "on_day_2";
                this.delay = 0;
                this.title = "Touch grass on Valentine's Day";
                this.message = "No \u2665\ufe0f? There's plenty of more grass in the field";
                this.points = 5;
                break;
            case 2:
                this.tag = "on_day_3";
                this.delay = 0;
                this.title = "Touch grass on Christmas Day";
                this.message = "Maybe your present are the grass you touched along the way";
                this.points = 5;
                break;
            case 3:
                this.tag = "on_day_4";
                this.delay = 0;
                this.title = "Touch grass on 420";
                this.message = "Puff, puff, this grass is fire!";
                this.points = 5;
                break;
            default:
                // Any other index falls back to New Year's Day
                this.tag = "on_day_1";
                this.delay = 0;
                this.title = "Touch grass on New Year's Day";
                this.message = "You don't need resolutions to be locked in!";
                this.points = 5;
                break;
        }
    }

    /**
     * Check if this achievement should be unlocked today
     */
    public final boolean isToday() {
        // Read from the system clock in the default time zone, so the result changes at local
        // midnight.
        LocalDateTime now = LocalDateTime.now();
        switch (holiday) {
            case 0:
                // Day of year 1 is January 1 in both leap and common years.
                return now.getDayOfYear() == 1; // Jan 1
            case 1:
                return now.getMonth() == Month.FEBRUARY && now.getDayOfMonth() == 14;
            case 2:
                return now.getMonth() == Month.DECEMBER && now.getDayOfMonth() == 25;
            // Any index other than 0, 1 or 2 is checked against April 20.
            default:
                return now.getMonth() == Month.APRIL && now.getDayOfMonth() == 20;
        }
    }

    public final String getMessage() {
        return message;
    }

    public final int getPoints() {
        return points;
    }

    public final String getTag() {
        return tag;
    }

    public final int getDelay() {
        return delay;
    }

    public final String getTitle() {
        return title;
    }
}
