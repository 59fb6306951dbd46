/*
 * Fetches a list of domain names from a fixed remote endpoint and registers them with the HTTP DNS
 * resolver. getNames sends a GET through the cached network client and parses the body with
 * DomainListParser into a GeneralResponse. It stores the parsed list in the domains field and
 * passes it to applyHosts, which adds the hosts only when HttpDNS does not already hold all of
 * them. When the request or parse fails, getNames returns whatever list the field already holds,
 * which is null until a parse first succeeds.
 */
package app.core;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bilibili.api.base.util.NetworkManager;
import com.bilibili.lib.httpdns.HttpDNS;
import com.bilibili.okretro.GeneralResponse;
import com.bilibili.okretro.converter.IParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import tv.danmaku.android.log.BLog;

public class CdnDomainStrategy implements StringListProvider {
    /**
     * Overwritten by every parse that does not throw, even one whose response had no domains
     * array.
     */
    private List<String> domains;
    private void applyHosts(List<String> hosts) {
        HttpDNS httpdns = HttpDNS.getInstance();
        if (httpdns == null) return;
        // Skips the call when there is nothing to add or every host is already registered, so
        // repeated fetches of the same list do not re-add hosts.
        if (hosts == null || httpdns.getHosts().containsAll(hosts)) return;
        httpdns.addHosts(hosts);
    }

    @Override
    public List<String> getNames() {
        String path = "https://app.bilibili.com/x/resource/domain";
        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        Response response = NetworkManager.getBiliCache().get(request);
        if (response != null) {
            ResponseBody body = response.body();
            if (body != null)
            {
                try {
                    // A read or parse failure, such as malformed JSON, is logged and leaves
                    // domains unchanged; a failure inside applyHosts comes after domains was
                    // already replaced.
                    GeneralResponse<List<String>> convert =  new DomainListParser().convert(body);
                    domains = convert.data;
                    applyHosts(domains);
                } catch (Exception e) {
                    BLog.e("CDNStrategy",e.getMessage());
                }
            }
        }
        return domains;
    }

    /**
     * Copies code and message from the envelope, then each element of data.domains as a string;
     * for {"code":0,"data":{"domains":["a","b"]}} the result has code 0 and data [a, b], and
     * without data or domains no data is set.
     */
    static class DomainListParser implements IParser<GeneralResponse<List<String>>> {

        @NonNull
        @Override
        public GeneralResponse<List<String>> convert(ResponseBody body) throws IOException, RuntimeException {
            JSONObject jsonObject = JSON.parseObject(body.string());
            GeneralResponse<List<String>> generalResponse = new GeneralResponse<>();
            // getIntValue yields 0 when code is absent.
            generalResponse.code = jsonObject.getIntValue("code");
            generalResponse.message = jsonObject.getString("message");
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null) {
                JSONArray domains = dataObject.getJSONArray("domains");
                if (domains != null) {
                    List<String> domainsArrays = new ArrayList<>();
                    for (int i = 0; i < domains.size(); i++) {
                        domainsArrays.add(domains.getString(i));
                    }
                    generalResponse.data = domainsArrays;
                }
            }
            return generalResponse;
        }
    }

}
