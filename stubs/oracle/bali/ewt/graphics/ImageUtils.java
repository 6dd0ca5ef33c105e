// Stand-in for the IDE host API, not the real class.
package oracle.bali.ewt.graphics;

public class ImageUtils
{
}
