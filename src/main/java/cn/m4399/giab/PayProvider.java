package cn.m4399.giab;

/**
 * What PayProviderFactory makes; nothing in the SDK calls a member of it yet.
 */
public interface PayProvider {
}
