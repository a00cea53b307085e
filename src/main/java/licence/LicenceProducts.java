package licence;

import java.util.HashMap;
import java.util.Map;

/**
 * Licensed product names by index, as they appear in mpaas_licence.properties keys.
 */
public class LicenceProducts {
    public static final Map<Integer, String> products = new HashMap<Integer, String>();

    static {
        // the secure storage's SM4 cipher (com.mpaas.android.secstorage)
        products.put(20, "SecStorage");
    }
}
