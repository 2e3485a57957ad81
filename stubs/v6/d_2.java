// Stand-in for an obfuscated annotation that marks a member as hidden from callers.
package v6;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface d_2 {
}
