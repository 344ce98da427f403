/*
 * Tracks per-session state of a mobile DOM application: the browser type, the scope stack of each
 * web view, and the current connection and tab that server responses report. update reads one
 * response map and refreshes scopes, connection and tab, each only when its key is present, so an
 * absent key keeps the old value. updateWebElements then stamps the stored connection and tab onto
 * found elements, and init clears both before a new sequence.
 */
package com.zalvavel.selenium.dom;

import com.zalvavel.selenium.options.MobileBrowserType;
import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileDOMApplicationState {
    private static final Logger _logger = LoggerFactory.getLogger(MobileDOMApplicationState.class);

    private MobileBrowserType _type;
    /**
     * Maps a web view index to its scope stack; getWebViewScopes creates entries lazily, nothing
     * here removes them, and init leaves them untouched.
     */
    private Map<Integer, Deque<String>> _scopes;
    private String _connection;
    private String _tab;
    private boolean _useAppWebView;

    public MobileDOMApplicationState(MobileBrowserType type) {
        _type = type;
        _scopes = new HashMap<>();
    }

    public void addBrowserParameter(Map<String, String> params) {
        MobileOptionsUtils.addBrowserTypeParameter(_type, params);
    }

    /**
     * Returns the live deque, so any change a caller makes to it changes this state; a missing
     * index first gets a new empty deque.
     */
    public Deque<String> getWebViewScopes(Integer webViewIndex) {
        if (!_scopes.containsKey(webViewIndex)) {
            _scopes.put(webViewIndex, new ArrayDeque<String>());
        }

        return _scopes.get(webViewIndex);
    }

    public void update(Map<String, String> responseValues, Integer webViewIndex) {
        updateScopes(responseValues, webViewIndex);
        updateConnection(responseValues);
        updateTab(responseValues);
    }

    private void updateScopes(Map<String, String> responseValues, Integer webViewIndex) {
        if (!responseValues.containsKey("scopes")) {
            return;
        }

        Deque<String> webViewScopes = getWebViewScopes(webViewIndex);
        webViewScopes.clear();

        // Integer.valueOf throws NumberFormatException when the count is not numeric; a count of
        // zero leaves the deque empty.
        Integer scopesCount = Integer.valueOf(responseValues.get("scopes"));
        for (int count = 1; count <= scopesCount; count++) {
            // push adds at the head, so the last scope read ends up first: with scopes=2,
            // scope.1=a and scope.2=b, the deque runs b then a from the head.
            webViewScopes.push(responseValues.get(scopesKey(count)));
        }

        _logger.debug("scopes of web view {} updated to {}", webViewIndex, scopesToString(webViewIndex));
    }

    public void updateScopes(Iterator<String> scopes, Integer webViewIndex) {
        Deque<String> webViewScopes = getWebViewScopes(webViewIndex);
        webViewScopes.clear();

        // Uses the same head-first order as the map form, so the last value the iterator yields
        // becomes the head.
        while (scopes.hasNext()) {
            webViewScopes.push(scopes.next());
        }

        _logger.debug("scopes of web view {} updated to {}", webViewIndex, scopesToString(webViewIndex));
    }

    public String scopesToString(Integer webViewIndex) {
        StringBuilder builder = new StringBuilder("[");
        Deque<String> webViewScopes = getWebViewScopes(webViewIndex);
        // Walks from tail to head, undoing the push order, so the b-then-a deque above prints as
        // "[a , b]"; an empty deque gives "[]".
        Iterator<String> iterator = webViewScopes.descendingIterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(" , ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    private void updateTab(Map<String, String> responseValues) {
        if (!responseValues.containsKey("tab")) {
            return;
        }

        _tab = responseValues.get("tab");
    }

    private void updateConnection(Map<String, String> responseValues) {
        if (!responseValues.containsKey("connection")) {
            return;
        }

        _connection = responseValues.get("connection");
    }

    public void init() {
        _connection = null;
        _tab = null;
    }

    private String scopesKey(int i) {
        return "scope." + i;
    }

    /**
     * Each element must be a MobileDOMElement or the cast throws ClassCastException; a null
     * connection or tab is not applied, so elements keep their own values for it.
     */
    public void updateWebElements(List<WebElement> webElements) {
        if (_connection != null) {
            for (WebElement webElement : webElements) {
                ((MobileDOMElement)webElement).setConnection(_connection);
            }
        }

        if (_tab != null) {
            for (WebElement webElement : webElements) {
                ((MobileDOMElement)webElement).setTab(_tab);
            }
        }
    }

    public String getConnection() {
        return _connection;
    }

    public String getTab() {
        return _tab;
    }

    public void setConnection(String connection) {
        _connection = connection;
    }

    public void setTab(String tab) {
        _tab = tab;
    }

    public MobileBrowserType getType() {
        return _type;
    }

    public boolean isUseAppWebView() {
        return _useAppWebView;
    }

    public void setUseAppWebView(boolean useAppWebView) {
        _useAppWebView = useAppWebView;
    }
}
