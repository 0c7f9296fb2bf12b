// Stand-in for the B4A HttpUtils2 service module; only named as a field type here.
package anywheresoftware.b4a.samples.httputils2;

public class httputils2service {
}
