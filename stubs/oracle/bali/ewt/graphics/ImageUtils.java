// Stand-in for the IDE host API, not the real class.
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.imageio.ImageIO;

public class ImageUtils
{
  private static final Image NOT_LOADED = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);

  public static Image getNotLoadedImage()
  {
    return NOT_LOADED;
  }

  /** Loads the image at the resource path relative to the class; the not-loaded image on failure. */
  public static Image getImageResource(Class cls, String location)
  {
    if (cls == null || location == null)
      return NOT_LOADED;
    try
    {
      URL url = cls.getResource(location);
      if (url == null)
        return NOT_LOADED;
      Image image = ImageIO.read(url);
      return image != null ? image : NOT_LOADED;
    }
    catch (Exception e)
    {
      return NOT_LOADED;
    }
  }
}
