/*
 * Calls into com.cs.master.api.CSSignSo by reflection through the context's class loader, so these
 * methods run whether or not that class is present. Each of init, attach and rqParams fetches the
 * target's instance through its static getInstance and then calls one method on it. Any exception
 * is caught and only printed, so init and attach do nothing and rqParams returns an empty string.
 * rqParams also gathers a device id by reflection before calling getMd5Param.
 */
package com.lib.csmaster.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class CsGameSoRefl {
    private static volatile CsGameSoRefl signSo;

    public CsGameSoRefl() {
    }

    /**
     * Double-checked lazy singleton; the volatile field makes sure other threads see the instance
     * only after it is fully built.
     */
    public static CsGameSoRefl getInstance() {
        if (signSo == null) {
            synchronized (CsGameSoRefl.class) {
                if (signSo == null) {
                    signSo = new CsGameSoRefl();
                }
            }
        }
        return signSo;
    }

    public void init(Context context) {
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class<?> classz = classLoader.loadClass("com.cs.master.api.CSSignSo");
            Method getInstance = classz.getMethod("getInstance");
            // getInstance is static, so invoke takes null as its receiver.
            Object obj = getInstance.invoke(null);
            Method init = classz.getMethod("init");
            init.invoke(obj);
        }catch (Exception e){
            System.out.println("csgameso unused0");
        }
    }

    public void attach(Context context, boolean hadJiagu, boolean isSigned) {
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class<?> classz = classLoader.loadClass("com.cs.master.api.CSSignSo");
            Method getInstance = classz.getMethod("getInstance");
            Object obj = getInstance.invoke(null);
            // attach is looked up as (String, int, int); invoke unboxes the Integer values passed
            // below into those primitive slots.
            Method attach = classz.getMethod("attach", String.class, int.class, int.class);
            Method getCSCD = classz.getMethod("getCSCD", Context.class);
            String cscd = (String) getCSCD.invoke(obj, context);
            // Each flag maps to 1 when true; false gives 1011 for hadJiagu and 1012 for isSigned,
            // so attach(ctx, true, false) passes (cscd, 1, 1012).
            int jiaguCode = hadJiagu ? 1 : 1011;
            int signedCode = !isSigned ? 1012 : 1;
            attach.invoke(obj, cscd, jiaguCode, signedCode);
        }catch (Exception e){
            System.out.println("csgameso unused1");
        }
    }

    public String rqParams(Context context, String did){
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class<?> classz = classLoader.loadClass("com.cs.master.api.CSSignSo");
            Method getInstance = classz.getMethod("getInstance");
            Object obj = getInstance.invoke(null);
            // The first parameter is declared as Object, so the Context is passed through that
            // slot.
            Method getMd5Param = classz.getMethod("getMd5Param", Object.class, String.class, String.class);
            // The device id comes from getIMEI first, then getUniqueId when that fails or is
            // empty. If both fail, deviceId stays "" and is still passed on.
            String deviceId = "";
            try {
                // Class.forName uses this class's own loader here, not the context loader used for
                // CSSignSo.
                Class<?> classz2 = Class.forName("com.cs.master.utils.DevicesUtil");
                Method getIMEI = classz2
                        .getDeclaredMethod("getIMEI", Context.class);
                deviceId = (String) getIMEI.invoke(null,
                        context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If anything in this block throws, the outer catch repeats the getUniqueId lookup;
            // the inner catches already reset deviceId to "" when their lookup fails.
            try{
                if (TextUtils.isEmpty(deviceId)) {
                    try {
                        Class<?> c = Class.forName("com.cs.master.utils.CSUniqueIDUtil");
                        Method getUniqueId = c.getDeclaredMethod("getUniqueId",
                                Context.class);
                        deviceId = (String) getUniqueId.invoke(null, context);
                    } catch (ClassNotFoundException e) {
                        deviceId = "";
                        e.printStackTrace();
                    } catch (Exception e) {
                        deviceId = "";
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                try {
                    Class<?> c = Class.forName("com.cs.master.utils.CSUniqueIDUtil");
                    Method getUniqueId = c.getDeclaredMethod("getUniqueId",
                            Context.class);
                    deviceId = (String) getUniqueId.invoke(null, context);
                } catch (ClassNotFoundException e1) {
                    deviceId = "";
                    e1.printStackTrace();
                } catch (Exception e1) {
                    deviceId = "";
                    e1.printStackTrace();
                }
            }

            // The result is cast to String; a failure anywhere before this, including in the cast,
            // falls to the catch, and the method returns "".
            return (String) getMd5Param.invoke(obj, context, did, deviceId);
        }catch (Exception e){
            System.out.println("csgameso unused2");
        }
        return "";
    }
}
