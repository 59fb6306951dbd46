package app.core;

import com.bilibili.lib.httpdns.HttpDNS;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts to fall back on when the server's CDN domain list is not used: the ones the app's
 * HTTP DNS resolves (set up at start, and joined by the domains CdnDomainStrategy learns).
 */
public class DefaultDomainStrategy implements StringListProvider {
    @Override
    public List<String> getNames() {
        HttpDNS httpdns = HttpDNS.getInstance();
        return httpdns == null ? null : new ArrayList<>(httpdns.getHosts());
    }
}
