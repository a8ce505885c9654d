/*
 * Calls MC SDK classes by name from -Dcalls against a McDeviceContext built on the Robolectric
 * application, in V2 mode when -Dv2 is true. Each call is split into class, method and a JSON
 * argument list. The class is first looked up as a com.mc.enjoysdk singleton through
 * getInstance(Context), and otherwise as a controller built with a Context constructor. The first
 * public method with that name and argument count gets the arguments converted by Gson to its
 * generic parameter types, and its result is printed as JSON.
 */
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.mc.android.enjoy.McDeviceContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

/**
 * The MC SDK's start: the MC device stand-in (V1, or V2 with -Dv2=true) handed to the facades
 * (com.mc.enjoysdk) and controllers (com.mc.enjoysdk.support.controller) named in -Dcalls, e.g.
 * -Dcalls='McHome.setHomePackage("com.a"); McHome.getHomePackage()'. Arguments are JSON, read
 * as the method's parameter types; each result is printed as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class McSdkExample {

    @Test
    public void run() throws Exception {
        McDeviceContext device = new McDeviceContext(RuntimeEnvironment.getApplication(), Boolean.getBoolean("v2"));
        Gson gson = new Gson();
        for (String call : System.getProperty("calls", "").split(";")) {
            call = call.trim();
            // Blank entries, such as the one after a trailing semicolon, are skipped.
            if (call.isEmpty()) {
                continue;
            }
            int dot = call.indexOf('.');
            int open = call.indexOf('(');
            String className = call.substring(0, dot);
            String methodName = call.substring(dot + 1, open).trim();
            // lastIndexOf keeps any parentheses inside the arguments; setHomePackage("com.a")
            // gives the array ["com.a"].
            JsonArray args = JsonParser.parseString("[" + call.substring(open + 1, call.lastIndexOf(')')) + "]").getAsJsonArray();
            Object target;
            Class<?> type;
            try {
                type = Class.forName("com.mc.enjoysdk." + className);
                target = type.getMethod("getInstance", android.content.Context.class).invoke(null, device);
            } catch (ClassNotFoundException e) {
                type = Class.forName("com.mc.enjoysdk.support.controller." + className);
                target = type.getConstructor(android.content.Context.class).newInstance(device);
            }
            // Printed when no method matches by name and count; among overloads with the same
            // count, whichever getMethods() lists first is used.
            Object result = "no method " + methodName + " with " + args.size() + " arguments";
            for (Method method : type.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.size()) {
                    Type[] types = method.getGenericParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = gson.fromJson(args.get(i), types[i]);
                    }
                    result = method.invoke(target, values);
                    break;
                }
            }
            System.out.println(call + " -> " + gson.toJson(result));
        }
    }
}
