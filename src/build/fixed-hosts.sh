#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-test-resources (see pom.xml): the SDK's fixed https://*.gamesdk.example
# addresses reach the SDK server stand-in on this machine. Inputs from the environment:
#   HOSTS_FILE  hosts file for -Djdk.net.hosts.file (the names -> 127.0.0.1)
#   KEY_STORE   the stand-in's key store (made once by keytool; the tests trust it as their trust store)
#   STORE_PASS  its password
#   KEYTOOL     the JDK's keytool
set -euo pipefail
names="api.gamesdk.example log.gamesdk.example pay.gamesdk.example"
mkdir -p "$(dirname "$HOSTS_FILE")"
echo "127.0.0.1 localhost $names" >"$HOSTS_FILE"
[ -f "$KEY_STORE" ] || "$KEYTOOL" -genkeypair -keyalg RSA -alias gamesdk -dname CN=gamesdk.example \
  -ext SAN=dns:api.gamesdk.example,dns:log.gamesdk.example,dns:pay.gamesdk.example \
  -storetype PKCS12 -keystore "$KEY_STORE" -storepass "$STORE_PASS" -validity 3650
