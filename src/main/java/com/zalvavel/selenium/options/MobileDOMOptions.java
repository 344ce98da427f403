/*
 * Holds the DOM options, a web view index here, and writes the index into command parameters under
 * webView. The constructor calls init, so a new instance starts with no index, and a later init
 * call clears any index set since.
 */
package com.zalvavel.selenium.options;

import com.zalvavel.selenium.api.IMobileDOMOptions;

import java.util.Map;

public class MobileDOMOptions implements IMobileDOMOptions
{
    private Integer _webViewIndex;
    
    public MobileDOMOptions()
    {
        init();
    }

    // ============================ IMobileDOMOptions Interface Methods ============================
    @Override
    public void init()
    {
        _webViewIndex = null;
    }
    
    @Override
    public void setWebViewIndex(Integer webViewIndex)
    {
        _webViewIndex = webViewIndex;
    }

    void addCommandParameters(Map<String, String> params)
    {
        // The index is nullable, and null stands for no web view chosen.
        MobileOptionsUtils.addIntegerCommandParameter("webView", _webViewIndex, params);
    }
    
    // ============================ Getter Methods ============================
    public Integer getWebViewIndex()
    {
        return _webViewIndex;
    }
}
