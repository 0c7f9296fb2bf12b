// Stand-in for the B4A JavaObject library: creates objects, calls methods and reads fields by reflection.
package anywheresoftware.b4j.object;

import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {
	public void InitializeStatic(String className) throws Exception {
		setObject(findClass(className));
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : findClass(className).getConstructors())
			if (matches(c, a))
				try {
					setObject(c.newInstance(convert(c, a)));
					return;
				} catch (InvocationTargetException e) {
					throw unwrap(e);
				}
		throw new NoSuchMethodException(className + " constructor with " + a.length + " arguments");
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		boolean isStatic = o instanceof Class;
		Class<?> cls = isStatic ? (Class<?>) o : o.getClass();
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : cls.getMethods())
			if (m.getName().equals(name) && (!isStatic || Modifier.isStatic(m.getModifiers())) && matches(m, a))
				try {
					m.trySetAccessible();
					return m.invoke(isStatic ? null : o, convert(m, a));
				} catch (InvocationTargetException e) {
					throw unwrap(e);
				}
		throw new NoSuchMethodException(cls.getName() + "." + name + " with " + a.length + " arguments");
	}

	public Object GetField(String name) throws Exception {
		Object o = getObject();
		if (o instanceof Class)
			return ((Class<?>) o).getField(name).get(null);
		return o.getClass().getField(name).get(o);
	}

	private static Class<?> findClass(String name) throws ClassNotFoundException {
		String n = name;
		while (true) {
			try {
				return Class.forName(n);
			} catch (ClassNotFoundException e) {
				int i = n.lastIndexOf('.');
				if (i < 0)
					throw new ClassNotFoundException(name);
				n = n.substring(0, i) + '$' + n.substring(i + 1);
			}
		}
	}

	private static boolean matches(Executable e, Object[] args) {
		Class<?>[] p = e.getParameterTypes();
		if (p.length != args.length)
			return false;
		for (int i = 0; i < p.length; i++) {
			Object a = args[i];
			boolean ok = a == null ? !p[i].isPrimitive()
					: p[i].isPrimitive() ? MethodType.methodType(p[i]).wrap().returnType().isInstance(a)
					: p[i].isInstance(a) || (p[i].isEnum() && a instanceof String);
			if (!ok)
				return false;
		}
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object[] convert(Executable e, Object[] args) {
		Class<?>[] p = e.getParameterTypes();
		Object[] r = args.clone();
		for (int i = 0; i < r.length; i++)
			if (p[i].isEnum() && r[i] instanceof String)
				r[i] = Enum.valueOf((Class) p[i], (String) r[i]);
		return r;
	}

	private static Exception unwrap(InvocationTargetException e) {
		Throwable t = e.getCause();
		if (t instanceof Exception)
			return (Exception) t;
		if (t instanceof Error)
			throw (Error) t;
		return e;
	}
}
