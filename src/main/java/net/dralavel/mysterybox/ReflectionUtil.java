/*
 * Reflection helpers for reaching server classes whose package name carries the running server's
 * version, which is read from the fourth dot-separated segment of the server class's package. Each
 * lookup returns null on failure rather than throwing, and reports only the first stack frame
 * whose class name contains either of two substrings. MysteryBox chains them to build and send
 * block action packets.
 */
package net.dralavel.mysterybox;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReflectionUtil {
	public static String getServerVersion(){
		String name = Bukkit.getServer().getClass().getPackage().getName();
		return name.split("\\.")[3];
	}
	
	public static void sendPacket(Player p, Object packet) {
		try {
			// getHandle gives the server's internal player object, whose public playerConnection
			// field sends the packet as a Packet.
			Object handle = p.getClass().getMethod("getHandle").invoke(p);
			Object playerConnection = handle.getClass().getField("playerConnection").get(handle);
			playerConnection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(playerConnection, packet);
		} catch (Exception e) {
			// On failure, the first matching frame is sent to the player in red; if no frame
			// matches, nothing is reported.
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					p.sendMessage("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
	}
	
	public static Class<?> getNMSClass(String name) {
		String version = getServerVersion();
		try {
			// The name is resolved under net.minecraft.server.<version>.
			return Class.forName("net.minecraft.server." + version + "." + name);
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}

	
	public static Constructor<?> getConstructor(Class<?> clazz, Class<?>... parameters) {
		try {
			// Only public constructors whose parameter types match exactly are found; a null class
			// from a failed lookup throws here, is caught, and ends as null.
			return clazz.getConstructor(parameters);
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}
	
	public static Field getField(Class<?> clazz, String name) {
		try {
			// getField sees only public fields, including inherited ones.
			Field field = clazz.getField(name);
			field.setAccessible(true);
			return field;
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}
	
	public static Object newInstance(Constructor<?> constructor, Object... initargs) {
		try {
			// Exceptions thrown by the constructor are caught too, and the method then returns
			// null.
			return constructor.newInstance(initargs);
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}
	
	public static Class<?> getClass(String string) {
		try {
			return Class.forName(string);
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}
	
	public static Object invokeMethod(Class<?> clazz, String name, Class<?> parameterClass, Object... parameters){
		try {
			// Looks up a public method taking one parameter of the given type and invokes it,
			// passing the Class object as the receiver, and returns the call's result rather than
			// the Method.
			return clazz.getMethod(name, parameterClass).invoke(clazz, parameters);
		} catch (Exception e) {
			for(StackTraceElement stack : e.getStackTrace()){
				if(stack.getClassName().contains("gizmo") || stack.getClassName().contains("jdoe")){
					System.out.println("§c"+stack.getClassName() + " line: "+ stack.getLineNumber());
					break;
			}}
		}
		return null;
	}

}
