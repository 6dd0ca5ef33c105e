// Stand-in for the IDE host API, not the real class.
package oracle.bali.share.collection;

public class OptimisticHashMap
{
}
