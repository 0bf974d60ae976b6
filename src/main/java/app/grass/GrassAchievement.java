/*
 * Time-of-day achievements selected by an integer id. The constructor fills key, title, message,
 * reward and priority from a fixed table, and isTriggeredNow checks the device's local clock
 * against the moment for that id. Ids 1, 2 and 3 have their own entries, while 0 and any other
 * value take the midnight entry. Each getter switches on id, but every branch returns the same
 * field, so the results equal what the constructor set.
 */
package app.grass;

import java.time.LocalDateTime;

public final class GrassAchievement {

    /**
     * For example, id 3 gives key time_4 with reward 3, and id 9 falls to default and gives time_1
     * with reward 1. Priority is 0 for every id.
     */
    public GrassAchievement(int i) {
        this.id = i;

        switch (id) {

            case 1:
                this.key = "time_2";
                this.priority = 0;
                this.title = "Touch grass at midday";
                this.message = "No sun?";
                this.reward = 0;
                break;

            case 2:
                this.key = "time_3";
                this.priority = 0;
                this.title = "Touch grass at 4:20";
                this.message = "Grassy!";
                this.reward = 0;
                break;

            case 3:
                this.key = "time_4";
                this.priority = 0;
                this.title = "Secret Achievement...";
                this.message = "Who told you about this?";
                this.reward = 3;
                break;


            default:
                this.key = "time_1";
                this.priority = 0;
                this.title = "Touch grass at midnight";
                this.message = "Behind you 👻!";
                this.reward = 1;
        }

    }



    public final String getMessage(){
        String enumstr;
        switch (id) {
            case 0: {
                enumstr = this.message;
                break;
            }
            case 1: {
                enumstr = this.message;
                break;
            }
            case 2: {
                enumstr = this.message;
                break;
            }
            default: {
                enumstr = this.message;
                break;
            }
        }

        return enumstr;
    }

    public final int getReward() {
        int enumstr;
        switch (id) {
            case 0: {
                enumstr = this.reward;
                break;
            }
            case 1: {
                enumstr = this.reward;
                break;
            }
            case 2: {
                enumstr = this.reward;
                break;
            }
            default: {
                enumstr = this.reward;
                break;
            }
        }

        return enumstr;
    }

    public final String getKey() {
        String enumstr;
        switch (id) {
            case 0: {
                enumstr = this.key;
                break;
            }
            case 1: {
                enumstr = this.key;
                break;
            }
            case 2: {
                enumstr = this.key;
                break;
            }
            default: {
                enumstr = this.key;
                break;
            }
        }

        return enumstr;
    }

    public final int getPriority() {
        int enumstr;
        switch (id) {
            case 0: {
                enumstr = this.priority;
                break;
            }
            case 1: {
                enumstr = this.priority;
                break;
            }
            case 2: {
                enumstr = this.priority;
                break;
            }
            default: {
                enumstr = this.priority;
                break;
            }
        }

        return enumstr;
    }

    public final String getTitle() {
        String enumstr;
        switch (id) {
            case 0: {
                enumstr = this.title;
                break;
            }
            case 1: {
                enumstr = this.title;
                break;
            }
            case 2: {
                enumstr = this.title;
                break;
            }
            default: {
                enumstr = this.title;
                break;
            }
        }

        return enumstr;
    }

    /**
     * Reads LocalDateTime.now() in the device's default zone on each call. Id 0 matches the whole
     * hour from 00:00 to 00:59, and id 1 the hour from 12:00 to 12:59. Id 2 needs exactly 04:20.
     * The default branch covers id 3 and any unknown id and matches 00:34 or 12:34, so an id such
     * as 9 carries the midnight title from the constructor but triggers at those :34 minutes.
     */
    public final boolean isTriggeredNow() {
        boolean enumname;
        switch (id) {
            case 0: {
                enumname = LocalDateTime.now().getHour() == 0;
                break;
            }
            case 1: {
                enumname = LocalDateTime.now().getHour() == 12;
                break;
            }
            case 2: {
                enumname = LocalDateTime.now().getHour() == 4 && LocalDateTime.now().getMinute() == 20;
                break;
            }
            default: {
                enumname = (LocalDateTime.now().getHour() == 0 && LocalDateTime.now().getMinute() == 34)
                        || (LocalDateTime.now().getHour() == 12 && LocalDateTime.now().getMinute() == 34);
                break;
            }
        }

        return enumname;
    }

    public final String key;
    public final int priority;
    public final String title;
    public final String message;
    /**
     * Rewards are 1 for the midnight entry, 0 for midday and 4:20, and 3 for id 3.
     */
    public final int reward;

    /**
     * Selects the row in both the constructor table and isTriggeredNow; it is stored without a
     * range check.
     */
    public final int id;
}
