/*
 * Two static keys built once at class load from StreakContent members.
 */
package app.grass;

public abstract class AppRule {

    public static final B0.d_2 rowKey = new B0.d_2(710097165, false, StreakContent.countRow);
    public static final B0.d_2 columnKey = new B0.d_2(-1673435919, false, StreakContent.streakColumn);
}
