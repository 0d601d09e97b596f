/*
 * Stand-in for np.dcc.protect.EntryPoint, the loader of a native-code protector: its stub(int)
 * loaded the native library that implemented a class's `external` members. BaseActivity's members
 * are written in Kotlin now, so there is nothing to load and stub does nothing.
 */
package np.dcc.protect;

public final class EntryPoint {
    private EntryPoint() { }

    public static void stub(int classIndex) {
    }
}
