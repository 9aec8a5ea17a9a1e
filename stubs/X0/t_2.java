// Stand-in for Google Mobile Ads' ad callbacks (load and full-screen content): every event does
// nothing unless overridden.
package X0;

public class t_2 {
    // Dismissed.
    public void a() {
    }

    // Failed to load.
    public void b(l_2 error) {
    }

    // Failed to show.
    public void c(a_2 error) {
    }

    // Loaded.
    public void d(Object ad) {
    }

    // Shown.
    public void e() {
    }
}
