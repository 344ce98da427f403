/*
 * Gathers the search-area, source, region-of-interest, visual-relation, grid, line-count,
 * repository-key and alignment settings used by visual analysis commands. addCommandParameters
 * writes the context, grid, source, "screen."-prefixed region and relation keys. The line count
 * and repository key are written only by addLinesParameter and addKeyParameter, which
 * MobileVisualOptionsUtils calls separately. The region, relations and alignment objects are
 * created up front, so callers can configure them through roi(), visualRelations() and
 * alignmentOptions() without null checks.
 */
package com.zalvavel.selenium.options.visual;

import com.zalvavel.selenium.options.MobileOptionsUtils;

import java.util.Map;

/**
 * @sample {@code
 * MobileGenericAnalysisOptions genericOptions = new MobileGenericAnalysisOptions();
 * genericOptions.setSearchArea("context");
 * genericOptions.setGrid("6X12"); // divided the screen into a grid of 6 columns and 12 rows
 * genericOptions.setRepositoryKey("key");
 * genericOptions.setSourceOptions(MobileSourceOptions.NATIVE);
 * genericOptions.roi().setHeight(850);
 * genericOptions.roi().setWidth(550);
 * genericOptions.roi().setLeft(100);
 * genericOptions.roi().setTop(50);
 * genericOptions.visualRelations().setDirection(MobileVisualRelationDirection.ABOVE);
 * genericOptions.visualRelations().setInline(MobileVisualRelationInline.VERTICAL);
 * }
 */
public class MobileGenericAnalysisOptions {

    private String _searchArea;
    private MobileSourceOptions _sourceOptions;
    /**
     * Created eagerly so that roi() returns a usable region. After setRoi(null) the region keys
     * are skipped.
     */
    private MobileRegion _roi = new MobileRegion();
    /**
     * Created eagerly like the region. Replacing it with null through setVisualRelations skips the
     * relation keys.
     */
    private MobileVisualRelations _visualRelations = new MobileVisualRelations();
    private String _grid;
    private Integer _lines;
    private String _repositoryKey;
    private MobileAlignmentOptions _alignmentOptions = new MobileAlignmentOptions();

    public void setSearchArea(String searchArea) {
        _searchArea = searchArea;
    }

    public void setSourceOptions(MobileSourceOptions sourceOptions) {
        _sourceOptions = sourceOptions;
    }

    public void setRoi(MobileRegion roi) {
        _roi = roi;
    }

    public void setVisualRelations(MobileVisualRelations visualRelations) {
        _visualRelations = visualRelations;
    }

    public void setGrid(String grid) {
        _grid = grid;
    }

    public void setLines(Integer lines) {
        _lines = lines;
    }

    public void setRepositoryKey(String repositoryKey) {
        _repositoryKey = repositoryKey;
    }

    /**
     * Returns the live region object, so setters called on the result change what
     * addCommandParameters writes.
     */
    public MobileRegion roi() {
        return _roi;
    }

    public MobileVisualRelations visualRelations() {
        return _visualRelations;
    }

    public MobileAlignmentOptions alignmentOptions() {
        return _alignmentOptions;
    }

    /**
     * Region entries are prefixed, e.g. the region's top becomes "screen.top" and its width
     * "screen.width".
     */
    void addCommandParameters (Map<String, String> params) {

        MobileOptionsUtils.addStringCommandParameter("context", _searchArea, params);
        MobileOptionsUtils.addStringCommandParameter("grid", _grid, params);

        if (_sourceOptions != null)
             _sourceOptions.addCommandParameters(params);

        if (_roi != null) {
            _roi.addCommandParameters(params, "screen.");
        }

        if (_visualRelations != null) {
            _visualRelations.addCommandParameters(params);
        }
    }

    /**
     * Writes only the "lines" entry; addCommandParameters never includes it.
     */
    void addLinesParameter (Map<String, String> params) {

        MobileOptionsUtils.addIntegerCommandParameter("lines", _lines, params);
    }

    /**
     * Writes only the "key" entry holding the repository key; addCommandParameters never includes
     * it.
     */
    void addKeyParameter (Map<String, String> params) {

        MobileOptionsUtils.addStringCommandParameter("key", _repositoryKey, params);
    }
}
