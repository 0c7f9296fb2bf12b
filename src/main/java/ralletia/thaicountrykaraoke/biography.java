package ralletia.thaicountrykaraoke;

/** The app's biography module, which this part of the program only names as a field type. */
public class biography {
}
