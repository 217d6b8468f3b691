// Stand-in for the support library's activity base class, of which the first commit knows only its
// obfuscated name c.b.k.h; no registry serves it under that name. The screens extend it.
package c.b.k;

import android.app.Activity;

public class h extends Activity {
}
