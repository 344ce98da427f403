/*
 * Implements a mobile element found by on-screen text, by an image or by a visual relation, and
 * turns WebElement actions into device commands sent to the server. click, sendKeys and getText
 * each branch on the locator type. Text locators send their label directly. Image locators first
 * upload the image to the repository and clean it up in a finally block. Visual relations first
 * look up the reference element through the application, then run the same method again on the
 * target locator; location and size come from the region of the application's visual analysis
 * result after the element is searched again.
 */
package com.zalvavel.selenium.visual;

import com.zalvavel.selenium.MobileElement;
import com.zalvavel.selenium.api.IMobileVisualAnalysisResult;
import com.zalvavel.selenium.by.ByMobile;
import com.zalvavel.selenium.by.ByMobileImage;
import com.zalvavel.selenium.by.ByMobileText;
import com.zalvavel.selenium.by.ByMobileUtils;
import com.zalvavel.selenium.by.ByMobileVisualRelation;
import com.zalvavel.selenium.options.MobileOptionsUtils;
import com.zalvavel.selenium.options.visual.MobileRegion;
import com.zalvavel.selenium.options.visual.image.MobileImageAnalysisOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageClickOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageGetOptions;
import com.zalvavel.selenium.options.visual.image.MobileImageSetOptions;
import com.zalvavel.selenium.options.visual.image.MobileVisualImageOptionsUtils;
import com.zalvavel.selenium.options.visual.text.MobileTextAnalysisOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextClickOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextGetOptions;
import com.zalvavel.selenium.options.visual.text.MobileTextSetOptions;
import com.zalvavel.selenium.options.visual.text.MobileVisualTextOptionsUtils;
import com.zalvavel.selenium.util.IMobileServerConnector;
import com.zalvavel.selenium.util.MobileRepositoryItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.openqa.selenium.By;
import org.openqa.selenium.Dimension;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.Point;
import org.openqa.selenium.WebElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MobileVisualElement extends MobileElement
{
   private static final Logger _logger = LoggerFactory.getLogger(MobileVisualElement.class);

   /**
    * Package-private, so only code in this package can create these elements.
    */
   MobileVisualElement(IMobileServerConnector serverConnector, MobileVisualApplication application, ByMobile by)
   {
      super(serverConnector, application, by);
   }

   @Override
   public void click()
   {
      // Goes through the private overload so that the visual-relation branch can call it again
      // with its target locator.
      click(_by);
   }

   private void click(By by)
   {
      // Only the three visual locator kinds are handled; any other By, including a null one, ends
      // in UnsupportedOperationException.
      if (by instanceof ByMobileText)
      {
         ByMobileText byMobile = (ByMobileText)by;
         String value = ByMobileUtils.getValue(byMobile);
         MobileTextClickOptions textClickOptions = _application.manageMobile().visualOptions().textClickOptions();
         // The text click options are read from the application at call time, so options changed
         // through manageMobile before the call take effect here.
         Map<String, String> params =
               ((MobileVisualApplication)_application).createTextFindParams(value, textClickOptions);

         // executing command
         executeCommand(getExecutionId(), "text", "select", params,
               "select text '" + value + "' on device " + getDeviceId());
      }
      else if (by instanceof ByMobileImage)
      {
         ByMobileImage byMobile = (ByMobileImage)by;
         String value = ByMobileUtils.getValue(byMobile);

         // uploading image
         MobileRepositoryItem repositoryItem = uploadImage(value);

         // creating command options
         MobileImageClickOptions options = _application.manageMobile().visualOptions().imageClickOptions();
         Map<String, String> params =
               ((MobileVisualApplication)_application).createImageFindParams(repositoryItem.getKey(), options);

         // executing command
         try
         {
            // The finally block cleans the uploaded image even when the select command throws.
            executeCommand(getExecutionId(), "image", "select", params,
                  "select image '" + repositoryItem + "' on device " + getDeviceId());
         }
         finally
         {
            // cleaning uploaded image
            repositoryItem.clean();
         }
      }
      // visual relation
      else if (by instanceof ByMobileVisualRelation)
      {
         ByMobileVisualRelation byMobile = (ByMobileVisualRelation)by;

         // searching for reference element
         findReferenceElement(byMobile);

         // clicking on target element
         click(byMobile.getTargetElement());
      }
      else
      {
         throw new UnsupportedOperationException("Click with by " + by + " is not supported.");
      }
   }

   @Override
   public void sendKeys(CharSequence ... keys)
   {
      // Unsecured variant: the flag false reaches addEditSetParams for every key sequence.
      sendKeys(_by, false, keys);
   }

   @Override
   public void sendSecuredKeys(CharSequence ... keys)
   {
      // Same path as sendKeys, but with secured true, which is handed to
      // MobileOptionsUtils.addTextParameter for each key sequence.
      sendKeys(_by, true, keys);
   }

   private void sendKeys(By by, boolean secured, CharSequence ... keys)
   {
      // validation
      assertParamNotNull("keys", keys);

      // creating command parameters
      Map<String, String> securedParams = new HashMap<String, String>();

      // creating command options
      if (by instanceof ByMobileText)
      {
         ByMobileText byMobile = (ByMobileText)by;
         String value = ByMobileUtils.getValue(byMobile);
         MobileTextSetOptions options = _application.manageMobile().visualOptions().textSetOptions();
         Map<String, String> params = createObjectFindByTextParams(value, options);

         // Each key sequence is sent as its own set command rather than joined: sendKeys("ab",
         // "cd") sends two commands, with text "ab" and then "cd", reusing the same params and
         // securedParams maps.
         for (CharSequence key : keys)
         {
            addEditSetParams(params, securedParams, key.toString(), secured);
            executeCommand(getExecutionId(), "edit-text", "set", params, securedParams,
                  "set edit with text label '" + value + "' on device " + getDeviceId());
         }
      }
      else if (by instanceof ByMobileImage)
      {
         ByMobileImage byMobile = (ByMobileImage)by;
         String value = ByMobileUtils.getValue(byMobile);

         // uploading image
         MobileRepositoryItem repositoryItem = uploadImage(value);

         // creating command options
         MobileImageSetOptions options = _application.manageMobile().visualOptions().imageSetOptions();
         // Unlike click, the image parameters here are built by this element's own helper from the
         // device command parameters.
         Map<String, String> params = createObjectFindByImageParams(repositoryItem.getKey(), options);

         try
         {
            for (CharSequence key : keys)
            {
               addEditSetParams(params, securedParams, key.toString(), secured);
               executeCommand(getExecutionId(), "edit-image", "set", params, securedParams,
                     "set edit with image '" + repositoryItem + "' on device " + getDeviceId());
            }
         }
         finally
         {
            // cleaning uploaded image
            repositoryItem.clean();
         }
      }
      // visual relation
      else if (by instanceof ByMobileVisualRelation)
      {
         // The secured flag is passed on to the target locator, so secured input stays secured
         // through nested relations.
         ByMobileVisualRelation byMobile = (ByMobileVisualRelation)by;

         // searching for reference element
         findReferenceElement(byMobile);

         // sending keys to target element
         sendKeys(byMobile.getTargetElement(), secured, keys);
      }
      else
      {
         throw new UnsupportedOperationException("Send keys with by " + by + " is not supported.");
      }
   }

   @Override
   public void clear()
   {
      // Goes through the public sendKeys, so clearing sends a single unsecured set command with
      // empty text.
      sendKeys("");
   }

   @Override
   public WebElement findElement(By by)
   {
      // Searches are delegated to the whole application and are not limited to the area of this
      // element.
      return _application.findElement(by);
   }

   @Override
   public List<WebElement> findElements(By by)
   {
      return _application.findElements(by);
   }

   @Override
   public Point getLocation()
   {
      Point location = null;

      // Searches for the element again each call; null comes back when it is not found or no
      // analysis result exists.
      MobileRegion region = getAnalysisRegion();
      if (region != null)
      {
         // center of the region
         int x = region.getLeftValue() + Math.round(region.getWidthValue() / 2);
         int y = region.getTopValue() + Math.round(region.getHeightValue() / 2);
         location = new Point(x, y);
      }
      else
      {
         _logger.error("No region in analysis results.");
      }

      // Null is returned after logging rather than throwing, so callers must handle a missing
      // location.
      return location;
   }

   @Override
   public Dimension getSize()
   {
      Dimension dimension = null;

      // Width and height are taken straight from the analysis region, with the same null result as
      // getLocation when no region is available.
      MobileRegion region = getAnalysisRegion();
      if (region != null)
      {
         int width = region.getWidthValue();
         int height = region.getHeightValue();
         dimension = new Dimension(width, height);
      }
      else
      {
         _logger.error("No region in analysis results.");
      }

      return dimension;
   }

   @Override
   public String getText()
   {
      return getText(_by);
   }

   private String getText(By by)
   {
      if (by instanceof ByMobileText)
      {
         ByMobileText byMobile = (ByMobileText)by;
         String value = ByMobileUtils.getValue(byMobile);
         MobileTextGetOptions options = _application.manageMobile().visualOptions().textGetOptions();
         Map<String, String> params = createObjectFindByTextParams(value, options);

         // executing command
         String text = executeCommand(getExecutionId(), "edit-text", "get", params,
               "get edit with text label '" + value + "' on device " + getDeviceId());
         return text;
      }
      else if (by instanceof ByMobileImage)
      {
         ByMobileImage byMobile = (ByMobileImage)by;
         String value = ByMobileUtils.getValue(byMobile);

         // uploading image
         MobileRepositoryItem repositoryItem = uploadImage(value);

         // creating command options
         MobileImageGetOptions options = _application.manageMobile().visualOptions().imageGetOptions();
         Map<String, String> params =
               createObjectFindByImageParams(repositoryItem.getKey(), options);
         try
         {
            // The return inside try still runs the finally cleanup before the text reaches the
            // caller.
            String text = executeCommand(getExecutionId(), "edit-image", "get", params,
                  "get edit with image '" + repositoryItem + "' on device " + getDeviceId());
            return text;
         }
         finally
         {
            // cleaning uploaded image
            repositoryItem.clean();
         }
      }
      // visual relation
      else if (by instanceof ByMobileVisualRelation)
      {
         ByMobileVisualRelation byMobile = (ByMobileVisualRelation)by;

         // searching for reference element
         findReferenceElement(byMobile);

         // getting text from target element
         String text = getText(byMobile.getTargetElement());
         return text;
      }

      // Reached only when no branch matched, because each handled branch returns.
      throw new UnsupportedOperationException("Get control property with by " + by + " is not supported.");
   }

   private void findReferenceElement(ByMobileVisualRelation byMobile)
   {
      // The reference search exists only on MobileVisualApplication, hence the cast; the
      // constructor receives that type for the application.
      MobileVisualApplication application = (MobileVisualApplication)(_application);
      application.findReferenceElement(byMobile);
   }

   @Override
   public boolean isDisplayed()
   {
      // Visual elements carry no display, selection, tag or property information, so these queries
      // always throw.
      throw new UnsupportedOperationException("Checking display is not supported.");
   }

   @Override
   public boolean isSelected()
   {
      throw new UnsupportedOperationException("Selected check is not supported.");
   }

   public String getTagName()
   {
      throw new UnsupportedOperationException("Getting tag name is not supported.");
   }

   @Override
   protected String getControlProperty(String property)
   {
      throw new UnsupportedOperationException("Getting control property is not supported.");
   }

   /**
    * Builds the find parameters from the device command parameters, puts the label under "label",
    * then adds the text analysis options; a null label fails validation.
    */
   private Map<String, String> createObjectFindByTextParams(String label, MobileTextAnalysisOptions options)
   {
      // validation
      assertParamNotNull("label", label);

      // creating parameters
      Map<String, String> params = getDeviceCommandParameters();

      // adding supported options to command parameters
      params.put("label", label);
      MobileVisualTextOptionsUtils.addTextAnalysisParameters(options, params);
      return params;
   }

   /**
    * Same layout as the text variant, but the label is the repository key of an uploaded image and
    * the image analysis options are added.
    */
   private Map<String, String> createObjectFindByImageParams(String label, MobileImageAnalysisOptions options)
   {
      // validation
      assertParamNotNull("label", label);

      // creating parameters
      Map<String, String> params = getDeviceCommandParameters();

      // adding supported options to command parameters
      params.put("label", label);
      MobileVisualImageOptionsUtils.addImageAnalysisParameters(options, params);
      return params;
   }

   /**
    * Both maps and the secured flag are handed to MobileOptionsUtils.addTextParameter under the
    * name "text"; a null text, such as one coming from a key sequence whose toString returns null,
    * fails validation first.
    */
   private void addEditSetParams(Map<String, String> params, Map<String, String> securedParams, String text, boolean secured)
   {
      // validating
      assertParamNotNull("text", text);

      // adding supported options to command parameters
      MobileOptionsUtils.addTextParameter(params, securedParams, secured, "text", text);
   }

   /**
    * The returned item must be cleaned by the caller; every caller in this class does so in a
    * finally block.
    */
   private MobileRepositoryItem uploadImage(String image)
   {
      // uploading image
      MobileRepositoryItem repositoryItem = _application.getRepositoryUtils().uploadMedia(image);
      return repositoryItem;
   }

   private MobileRegion getAnalysisRegion()
   {
      MobileRegion region = null;

      try
      {
         // The found element is discarded; the search runs before the application's analysis
         // result is read, and only NoSuchElementException is caught, so other failures propagate.
         findElement(_by);

         // getting analysis result
         IMobileVisualAnalysisResult analysisResult = _application.getVisualAnalysisResult();
         if (analysisResult != null)
         {
            region = analysisResult.getRegion();
         }
         else
         {
            _logger.error("No analysis results found.");
         }
      }
      catch (NoSuchElementException ex)
      {
         _logger.error("Element wasn't found for By " + _by + ".");
      }

      return region;
   }

   @Override
   public String toString()
   {
      return "Mobile visual element by " + _by;
   }
}
