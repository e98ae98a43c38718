package stub;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the sign-in service, not a real one: the access tokens are the settings' lines
 * "token.{token}={shop public id},{role},{role},...".
 */
public final class SignIn {

    public static final class Account {

        public final String shopId;
        public final Set<String> roles;

        Account(String shopId, Set<String> roles) {
            this.shopId = shopId;
            this.roles = roles;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();

    public SignIn(Properties settings) {
        for (String key : settings.stringPropertyNames()) {
            if (key.startsWith("token.")) {
                String[] values = settings.getProperty(key).split("\\s*,\\s*");
                accounts.put(key.substring("token.".length()),
                        new Account(values[0], new HashSet<>(Arrays.asList(values).subList(1, values.length))));
            }
        }
    }

    /**
     * The account of a token, null for an unknown one.
     */
    public Account account(String token) {
        return accounts.get(token);
    }
}
