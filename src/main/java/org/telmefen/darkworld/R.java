package org.telmefen.darkworld;

public final class R
{

}
