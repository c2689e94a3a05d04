/*
 * Contract that maps an input string, steered by a Bundle of options, to a resulting string.
 */
package text.prepare;

import android.os.Bundle;

public interface TextPreparer {
    String prepare(String original, Bundle options);
}
