package eq.api;

/**
 * The base class of every framework class.
 */
public class Object
{
}
