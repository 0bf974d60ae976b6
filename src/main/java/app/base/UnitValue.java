package app.base;

/** kotlin.Unit as the decompiled Java bodies name it. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {
    }
}
