// Stand-in for Flutter's platform views controller, which can't be had here. It keeps the flag it is
// given.
package io.flutter.plugin.platform;

public class s {
    public Boolean flag;

    public void g(boolean value) {
        flag = value;
    }
}
