/*
 * Reads, by reflection, the first type argument a class gives its direct superclass.
 */
package com.galteria.education.master.utils.mvp;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GenericHelper {

    /**
     * 得到父类的第一个泛型参数的Class对象（例如 XActivity extends JcBaseActivity&lt;XPresenter&gt; 得到 XPresenter）。
     * 父类没有泛型参数时返回null。
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getViewClass(Class<?> klass) {
        // Only the direct superclass is inspected. A subclass of XActivity that passes no type
        // arguments of its own gets null.
        Type type = klass.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            // 只找第一个
            return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        return null;
    }
}
