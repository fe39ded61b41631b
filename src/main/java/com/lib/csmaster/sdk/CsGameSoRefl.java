package com.lib.csmaster.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * Reaches com.cs.master.api.CSSignSo only through reflection, so this class builds and runs
 * without it. Every method catches reflection failures and only prints a line.
 */
public class CsGameSoRefl {
    private static volatile CsGameSoRefl signSo;

    public CsGameSoRefl() {
    }

    /**
     * Double-checked lazy singleton. The volatile field keeps other threads from seeing a
     * half-built instance.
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
            Method getInstance_ = classz.getMethod("getInstance");
            Object obj = getInstance_.invoke(null);
            // The local is named attach, but it holds the no-argument init method.
            Method attach = classz.getMethod("init");
            attach.invoke(obj);
        }catch (Exception e){
            System.out.println("csgameso unused0");
        }
    }

    public void attach(Context context, boolean hadJiagu, boolean isSigned) {
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class<?> classz = classLoader.loadClass("com.cs.master.api.CSSignSo");
            Method getInstance_ = classz.getMethod("getInstance");
            Object obj = getInstance_.invoke(null);
            Method attach = classz.getMethod("attach", String.class, int.class, int.class);
            // getCSCD must succeed before attach runs. A failure in either call skips attach
            // entirely.
            Method getCSCD_ = classz.getMethod("getCSCD", Context.class);
            String cscd = (String) getCSCD_.invoke(obj, context);
            // Fixed codes: hadJiagu true gives 1 and false gives 1011. isSigned true gives 1 and
            // false gives 1012.
            int nk = hadJiagu ? 1 : 1011;
            int rg = !isSigned ? 1012 : 1;
            attach.invoke(obj, cscd, nk, rg);
        }catch (Exception e){
            System.out.println("csgameso unused1");
        }
    }

    /**
     * Returns getMd5Param for did and a device id. It returns "" when CSSignSo or one of its
     * methods cannot be reached.
     */
    public String rqParams(Context context, String did){
        ClassLoader classLoader = context.getClassLoader();
        try {
            Class<?> classz = classLoader.loadClass("com.cs.master.api.CSSignSo");
            Method getInstance_ = classz.getMethod("getInstance");
            Object obj = getInstance_.invoke(null);
            Method getMd5Param = classz.getMethod("getMd5Param", Object.class, String.class, String.class);
            // The device id comes from getIMEI first, then getUniqueId when that fails or is
            // empty. If both fail, sign stays "" and is still passed on.
            String sign = "";
            try {
                Class<?> classz2 = Class.forName("com.cs.master.utils.DevicesUtil");
                Method getIMEI = classz2
                        .getDeclaredMethod("getIMEI", Context.class);
                sign = (String) getIMEI.invoke(null,
                        context);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try{
                if (TextUtils.isEmpty(sign)) {
                    try {
                        Class<?> c = Class.forName("com.cs.master.utils.CSUniqueIDUtil");
                        Method getXXX = c.getDeclaredMethod("getUniqueId",
                                Context.class);
                        sign = (String) getXXX.invoke(null, context);
                    } catch (ClassNotFoundException e) {
                        sign = "";
                        e.printStackTrace();
                    } catch (Exception e) {
                        sign = "";
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                try {
                    Class<?> c = Class.forName("com.cs.master.utils.CSUniqueIDUtil");
                    Method getXXX = c.getDeclaredMethod("getUniqueId",
                            Context.class);
                    sign = (String) getXXX.invoke(null, context);
                } catch (ClassNotFoundException e1) {
                    sign = "";
                    e1.printStackTrace();
                } catch (Exception e1) {
                    sign = "";
                    e1.printStackTrace();
                }
            }

            // context fills the Object parameter of getMd5Param.
            return (String) getMd5Param.invoke(obj, context, did, sign);
        }catch (Exception e){
            System.out.println("csgameso unused2");
        }
        return "";
    }
}
